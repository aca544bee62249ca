// Thin class under the short name the code calls: Glide 3.7.0's StringSignature (cache key).
package com.a.a.h;

import com.bumptech.glide.signature.StringSignature;

public class b_2 extends StringSignature {
    public b_2(String signature) {
        super(signature);
    }
}
