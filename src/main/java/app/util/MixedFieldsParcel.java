/*
 * Holds six ints, a boolean and a string and writes them to a Parcel as numbered fields.
 * writeToParcel opens a header with t_2.u, writes the fields in id order, then passes the returned
 * position to t_2.y to close it. The CREATOR comes from ParcelCreator(12).
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.crypto.tink.internal.t_2;

import parcel.BaseParcelable;

public final class MixedFieldsParcel extends BaseParcelable {
    public static final Parcelable.Creator<MixedFieldsParcel> CREATOR = new ParcelCreator(12);
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final int sixthValue;
    public final boolean flag;
    public final String text;

    public MixedFieldsParcel(int first, int second, int third, int fourth, int fifth, int sixth, boolean flag, String text) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        fourthValue = fourth;
        fifthValue = fifth;
        sixthValue = sixth;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here marks where the header starts and has to reach the t_2.y call
        // below.
        int u = t_2.u(parcel, 20293);
        // The six int fields use ids 2 through 7, the flag uses 8 and the text uses 9.
        t_2.m(parcel, 2, firstValue);
        t_2.m(parcel, 3, secondValue);
        t_2.m(parcel, 4, thirdValue);
        t_2.m(parcel, 5, fourthValue);
        t_2.m(parcel, 6, fifthValue);
        t_2.m(parcel, 7, sixthValue);
        t_2.h(parcel, 8, flag);
        t_2.q(parcel, 9, text);
        // Closes the block begun by t_2.u, using the position it returned.
        t_2.y(parcel, u);
    }
}
