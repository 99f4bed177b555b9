package com.cysatro.earthcamtv.chrome
