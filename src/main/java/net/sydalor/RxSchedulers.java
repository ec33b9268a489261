package net.sydalor;

import bb.b_2;

import na.j_2;
import na.p_2;

import qa.a_2;

import un.c_2;

public class RxSchedulers {

    public static c_2 applySchedulers(j_2 upstream) {
        return upstream.d6(b_2.c())
                .d4(a_2.b());
    }

    public static <T> p_2<T, T> schedulerTransformer() {
        return upstream -> applySchedulers(upstream);
    }

}
