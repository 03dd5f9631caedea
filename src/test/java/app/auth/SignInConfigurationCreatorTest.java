/*
 * Checks that SignInConfigurationCreator reads a SafeParcel object whose fields come out of order
 * and include an unknown one, giving a configuration equal to one built directly. It also checks
 * that newArray has the requested length and that a field whose declared size passes the object's
 * end throws.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInConfigurationCreatorTest {

    @Test
    public void readsFieldsInAnyOrderAndSkipsUnknownOnes() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 5 is written before field 2, and field 9 is unknown, so a reader that relied on
        // order or rejected unknown ids would fail.
        SafeParcelWriter.writeParcelable(parcel, 5, options, 0, false);
        SafeParcelWriter.writeInt(parcel, 9, 77);
        SafeParcelWriter.writeString(parcel, 2, "net.homesafe", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds so the creator starts reading at the object header.
        parcel.setDataPosition(0);
        assertEquals(new SignInConfiguration("net.homesafe", options), new SignInConfigurationCreator().createFromParcel(parcel));
        assertEquals(3, new SignInConfigurationCreator().newArray(3).length);
    }

    @Test
    public void rejectsAFieldThatOverrunsTheObject() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "net.homesafe", false);
        // Field 9 says it holds 8 bytes, but the object ends after 4 of them.
        parcel.writeInt(9 | (8 << 16));
        parcel.writeInt(1);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Bytes exist after the object's end, so the failure must come from checking the field
        // against the object's bounds, not from running out of parcel data.
        parcel.writeInt(2);
        parcel.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new SignInConfigurationCreator().createFromParcel(parcel));
    }
}
