/*
 * Declares a remote-guide list item as a subclass of ECTVItem.
 */
package com.cysatro.earthcamtv.adapters.encapsulatedlistitems

class ECTVRemoteGuideItem(title: String) :
    ECTVItem()
