/*
 * Holds seven strings and writes them to a Parcel as fields with ids 2 through 8. writeToParcel
 * opens a header with t_2.u and closes it with t_2.y using the start position from u. The CREATOR
 * is built as IndexedCreator(21).
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.crypto.tink.internal.t_2;

import creators.IndexedCreator;
import parcel.BaseParcelable;

public final class TextFieldsParcel extends BaseParcelable {
    public static final Parcelable.Creator<TextFieldsParcel> CREATOR = new IndexedCreator(21);
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String seventhValue;

    public TextFieldsParcel(String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        firstValue = first;
        secondValue = second;
        thirdValue = third;
        fourthValue = fourth;
        fifthValue = fifth;
        sixthValue = sixth;
        seventhValue = seventh;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // start records where the header begins; t_2.y needs it to close the block after the last
        // field.
        int start = t_2.u(dest, 20293);
        // The seven strings are written in order, from firstValue as field 2 to seventhValue as
        // field 8.
        t_2.q(dest, 2, firstValue);
        t_2.q(dest, 3, secondValue);
        t_2.q(dest, 4, thirdValue);
        t_2.q(dest, 5, fourthValue);
        t_2.q(dest, 6, fifthValue);
        t_2.q(dest, 7, sixthValue);
        t_2.q(dest, 8, seventhValue);
        // Passing a position other than the one returned by t_2.u would leave the block closed at
        // the wrong place.
        t_2.y(dest, start);
    }
}
