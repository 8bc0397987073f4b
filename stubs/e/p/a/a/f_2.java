// Stand-in for the image cropper's crop options (obfuscated e.p.a.a.f_2), under the field names the code sets.
package e.p.a.a;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {
    // crop shape
    public CropImageView.c_2 a = CropImageView.c_2.RECTANGLE;
    // aspect ratio, width part and height part
    public int p = 1;
    public int q = 1;
    // whether the crop keeps that aspect ratio
    public boolean o;
    // asked output width and height (0: the crop's own size)
    public int L;
    public int M;
    // how the output size is met
    public CropImageView.j_2 N = CropImageView.j_2.NONE;
    // output format
    public Bitmap.CompressFormat J = Bitmap.CompressFormat.JPEG;

    public f_2() {
    }

    // validate: refuses options no crop can meet.
    public void a() {
        // The library validates more options; only the aspect ratio and output size are checked
        // here.
        if (p <= 0 || q <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (L < 0 || M < 0) {
            throw new IllegalArgumentException("Cannot set request output size to a number less than 0.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a.ordinal());
        dest.writeInt(p);
        dest.writeInt(q);
        dest.writeByte((byte) (o ? 1 : 0));
        dest.writeInt(L);
        dest.writeInt(M);
        dest.writeInt(N.ordinal());
        dest.writeString(J.name());
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.a = CropImageView.c_2.values()[in.readInt()];
            options.p = in.readInt();
            options.q = in.readInt();
            options.o = in.readByte() != 0;
            options.L = in.readInt();
            options.M = in.readInt();
            options.N = CropImageView.j_2.values()[in.readInt()];
            options.J = Bitmap.CompressFormat.valueOf(in.readString());
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
