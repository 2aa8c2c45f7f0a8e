/*
 * Immutable parcelable record holding a version code, title, index, description and item list,
 * whose Parcel serialization is delegated to the shared pd creator.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class jg$a implements SafeParcelable {
    public static final pd CREATOR = new pd();
    private final List c = new ArrayList();
    private final String b;
    private final int d;
    private final String e;
    private final int a;

    jg$a(int versionCode, String title, List items, int index, String description) {
        this.a = versionCode;
        this.b = title;
        // Copies the items into the instance-owned list, so later changes to the caller's list are
        // not seen here; a null list throws NullPointerException.
        this.c.addAll(items);
        this.d = index;
        this.e = description;
    }

    public String a() {
        return this.b;
    }

    public int b() {
        return this.d;
    }

    public String c() {
        return this.e;
    }

    // Returns a copy so callers cannot modify the stored list
    public List d() {
        return new ArrayList(this.c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int e() {
        return this.a;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        pd.a(this, dest, flags);
    }
}
