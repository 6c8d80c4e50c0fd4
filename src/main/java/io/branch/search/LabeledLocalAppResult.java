/*
 * Local app result that carries an extra label, shown in the display name together with the user
 * handle's hash. writeToParcel appends the label after the parent's fields, and the Parcel
 * constructor reads it back in that same order.
 */
package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LabeledLocalAppResult extends BranchLocalAppResult {
  public String label;
  public LabeledLocalAppResult(Parcel source) {
    super(source);
    this.label = source.readString();
  }

  public LabeledLocalAppResult(BranchLocalAppResult result, String label) {
    super(result);
    this.label = label;
  }

  @Override
  public int describeContents() {
    return super.describeContents();
  }

  @Override
  public String getAppName() {
    String superName = super.getAppName();
    int userIdHash = super.getUserHandle().hashCode();
    // For label work, app name Notes and hash 10, this yields [work] Notes {10}. The default
    // locale governs how the number is formatted.
    return String.format(Locale.getDefault(), "[%s] %s {%d}", label, superName, userIdHash);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeString(this.label);
  }

  /**
   * Parcelable needs this creator so the label survives recreation from a parcel.
   */
  public static final Parcelable.Creator<LabeledLocalAppResult> CREATOR =
          new Parcelable.Creator<LabeledLocalAppResult>() {
    @Override
    public LabeledLocalAppResult createFromParcel(Parcel in) {
      return new LabeledLocalAppResult(in);
    }

    @Override
    public LabeledLocalAppResult[] newArray(int size) {
      return new LabeledLocalAppResult[size];
    }
  };
}
