/* Stand-in for the OUYA ODK (see OuyaController): a product that the store sells. */
package tv.ouya.console.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a product's id, the one string it writes to and reads from a Parcel.
 */
public class Product implements Parcelable {
    private final String identifier;

    public Product(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in.readString());
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
