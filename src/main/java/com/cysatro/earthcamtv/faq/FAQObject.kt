/*
 * Holds one FAQ question and answer, which Gson maps from JSON fields of the same names and which
 * can be passed through Android Parcels.
 */
package com.cysatro.earthcamtv.faq

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FAQObject(@SerializedName("question") val question: String?,
                @SerializedName("answer") val answer: String?) : Parcelable {

    /**
     * Reads the question and then the answer, the same order writeToParcel writes them; if either
     * order changed, the two fields would be swapped.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FAQObject> {
        override fun createFromParcel(parcel: Parcel): FAQObject {
            return FAQObject(parcel)
        }

        override fun newArray(size: Int): Array<FAQObject?> {
            return arrayOfNulls(size)
        }
    }
}
