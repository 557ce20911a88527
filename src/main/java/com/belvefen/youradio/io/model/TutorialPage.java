package com.belvefen.youradio.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tutorial screen with an image int, title and description, passed between components as a
 * Parcelable.
 */
public class TutorialPage implements Parcelable {
    int mImage;
    String mTitle;
    String mDescription;

    public static final Parcelable.Creator<TutorialPage> CREATOR

            = new Parcelable.Creator<TutorialPage>() {

        public TutorialPage createFromParcel(Parcel in) {

            return new TutorialPage(in);
        }

        public TutorialPage[] newArray(int size) {

            return new TutorialPage[size];
        }
    };

    // Constructor: first argument is the main image, second the title, third the description
    public TutorialPage(int image, String title, String description) {
        mImage = image;
        mTitle = title;
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write values to the parcel
        dest.writeInt( mImage );
        dest.writeString( mTitle );
        dest.writeString( mDescription );
    }

    // The constructor that takes a parcel.  This will be called only by the createFromParcel() method of the CREATOR
    protected TutorialPage(Parcel p) {
        // Fields are read in the order writeToParcel writes them: int, title, description.
        // Changing the order on only one side swaps title and description.
        mImage = p.readInt();
        mTitle = p.readString();
        mDescription = p.readString();
    }
}
