package com.rendator.sdk.pb;

/**
 * Wrappers of the Stretto usage report module's events.
 */
public interface Strettouem {

    public interface StrettoUemEvents {

        public static class OnStrettoUemReportResponse {
            private com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemReportResponse nano;

            public OnStrettoUemReportResponse(com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemReportResponse nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemReportResponse getNano() {
                return nano;
            }
        }

        public static class OnStrettoUemConnectionFailed {
            private com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemConnectionFailed nano;

            public OnStrettoUemConnectionFailed(com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemConnectionFailed nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents.OnStrettoUemConnectionFailed getNano() {
                return nano;
            }
        }
    }
}
