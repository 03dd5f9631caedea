/*
 * Rebuilds a SignInConfiguration from a safe-parcel. The object header gives the end offset, and
 * the loop reads tagged fields up to that offset. The constructor then receives the two values it
 * gathered.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator
  implements Parcelable.Creator
{

  public final Object createFromParcel(Parcel parcel)
  {
    // validateObjectHeader reads the object header and returns the absolute position where this
    // object's data ends; the loop must stop there.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    GoogleSignInOptions googleSignInOptions = null;
    String packageName = null;
    // Field 2 is the package name and field 5 the sign-in options. Other ids are skipped, and a field
    // that never arrives leaves its argument null.
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
        case 2:
          packageName = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          googleSignInOptions = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails when the read position does not land exactly on the end recorded by the header, so a
    // malformed parcel raises an error instead of yielding a partly filled object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInConfiguration(packageName, googleSignInOptions);
  }

  public final Object[] newArray(int size)
  {
    // Typed as SignInConfiguration so Parcel can fill arrays of that class; every slot starts
    // null.
    return new SignInConfiguration[size];
  }
}
