package com.cysatro.earthcamtv.cameradetails.domain

/** One titled row of cards. */
data class DetailsRow(val title: String, val cards: List<CardItem>)
