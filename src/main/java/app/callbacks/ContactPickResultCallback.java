/*
 * Completes the two-step contact pick that feeds the main screen's web page. Kind 0 receives the
 * contacts permission result and, when it is granted, launches the activity's contact picker. Any
 * other kind receives that picker's result, reads the chosen contact's display name and first
 * phone number through the content resolver, and passes both to the page's window.getContact
 * function. Both cursors are closed whether reading succeeds or throws.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;

import app.util.ToastUtils;

import kotlin.io.CloseableKt;

public final class ContactPickResultCallback implements ActivityResultCallback {

    /**
     * Decides how onActivityResult casts its argument: kind 0 expects a Boolean permission result
     * and the others an ActivityResult, so a mismatch throws ClassCastException.
     */
    public final int kind;

    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                Boolean isGranted = (Boolean) result;
                Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
                if (isGranted) {
                    MainActivity activity = this.activity;
                    Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    // If the activity never set up its picker launcher, this throws instead of
                    // launching.
                    if (activity.contactPickerLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactPickerLauncher");
                        throw null;
                    } else {
                        activity.contactPickerLauncher.launch(intent);
                    }
                } else {
                    // On denial nothing is launched, and the user only sees a toast with a fixed
                    // message.
                    ToastUtils.showToast(this.activity, "\uc5f0\ub77d\ucc98 \uc561\uc138\uc2a4 \uad8c\ud55c\uc744 \ud5c8\uc6a9\ud574 \uc8fc\uc138\uc694.\n(\uacbd\ub85c:\uc124\uc815 >\uc571 \uad8c\ud55c >\uc5f0\ub77d\ucc98 > [\ud5c8\uc6a9])");
                }

                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                ContactInfo contactInfo;
                // -1 is Activity.RESULT_OK. A cancelled pick, or an intent without a data URI,
                // ends without any call into the page.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    Uri uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        MainActivity activity = this.activity;
                        Cursor contactCursor = activity.getContentResolver().query(uri, null, null, null, null);
                        if (contactCursor != null) {
                            try {
                                if (contactCursor.moveToFirst()) {
                                    int idIndex = contactCursor.getColumnIndex("_id");
                                    int nameIndex = contactCursor.getColumnIndex("display_name");
                                    int hasPhoneIndex = contactCursor.getColumnIndex("has_phone_number");
                                    String id = contactCursor.getString(idIndex);
                                    String name = contactCursor.getString(nameIndex);
                                    // has_phone_number is read as an int flag, and any value above
                                    // 0 triggers the second query for phone rows.
                                    boolean hasPhone = contactCursor.getInt(hasPhoneIndex) > 0;
                                    contactInfo = null;
                                    if (hasPhone) {
                                        // Phone rows are matched by the contact's _id and only the
                                        // first returned row is used, so a contact with several
                                        // numbers yields just one of them.
                                        Cursor phoneCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                                        if (phoneCursor != null) {
                                            try {
                                                if (phoneCursor.moveToFirst()) {
                                                    int phoneIndex = phoneCursor.getColumnIndex("data1");
                                                    String phone = phoneCursor.getString(phoneIndex);
                                                    contactInfo = new ContactInfo(name, phone);
                                                }
                                            } catch (Throwable phoneError) {
                                                // closeFinally closes the cursor and attaches any
                                                // close error to the original error, which is then
                                                // rethrown; the normal path closes it with a null
                                                // cause below.
                                                CloseableKt.closeFinally(phoneCursor, phoneError);
                                                throw phoneError;
                                            }

                                            CloseableKt.closeFinally(phoneCursor, null);
                                        }
                                    }

                                    // A contact with no phone flag, or with no matching phone row,
                                    // still reaches the page, with a null number.
                                    if (contactInfo == null) {
                                        contactInfo = new ContactInfo(name, null);
                                    }
                                } else {
                                    contactInfo = null;
                                }
                            } catch (Throwable contactError) {
                                CloseableKt.closeFinally(contactCursor, contactError);
                                throw contactError;
                            }

                            CloseableKt.closeFinally(contactCursor, null);
                        } else {
                            contactInfo = null;
                        }

                        if (contactInfo != null) {
                            String contactName = contactInfo.name;
                            String phoneNumber = contactInfo.phoneNumber;
                            Log.d("연락처", "이름: " + contactName + ", 번호: " + phoneNumber);

                            ActivityMainBinding binding = this.activity.binding;
                            if (this.activity.binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // Both values are escaped before being placed inside single-quoted
                                // JavaScript literals; for example, the name O'Neil is sent as
                                // O\'Neil.
                                binding.nestedWebview.evaluateJavascript("window." + "getContact" + "('" + escapeJs(contactName) + "','" + escapeJs(phoneNumber) + "')", new EvaluateResultCallback(5));
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    // Makes a value safe to place inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added afterward for quotes and line
        // breaks are not doubled again. A null value comes out as the text null through
        // String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public ContactPickResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
