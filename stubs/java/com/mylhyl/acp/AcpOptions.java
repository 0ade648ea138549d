// Stand-in for Acp (com.mylhyl.acp), written for this project from its callers; not the library's code.
package com.mylhyl.acp;

/**
 * What to ask for: {@code new AcpOptions.Builder().setPermissions(...).build()}.
 */
public class AcpOptions {

    private final String[] mPermissions;

    private AcpOptions(String[] permissions) {
        mPermissions = permissions;
    }

    String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {

        private String[] mPermissions = new String[0];

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(mPermissions);
        }
    }
}
