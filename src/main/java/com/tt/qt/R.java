package com.tt.qt;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131689550;

        private string() {
        }
    }
}
