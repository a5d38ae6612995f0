package com.rendator.sdk.handler;

import com.rendator.sdk.SipLdapApi;
import com.rendator.sdk.pb.Ldap;

/**
 * The Interface SipLdapHandler
 */
public interface SipLdapHandler {

    /**
     * Handler of onLdapData event which contains information about LDAP data
     *
     * @param cpLdap the LDAP API that this event is for
     * @param sipLdapEvent        the event data
     */
    void onLdapData(SipLdapApi cpLdap, Ldap.onLdapDataEvent sipLdapEvent);

    /**
     * Handler of onStateChanged event which contains information about LDAP api state
     *
     * @param cpLdap the LDAP API that this event is for
     * @param sipLdapEvent        the event data
     */
    void onStateChanged(SipLdapApi cpLdap, Ldap.onStateChangedEvent sipLdapEvent);

    /**
     * Handler of onError event which contains information about LDAP api error
     *
     * @param cpLdap the LDAP API that this event is for
     * @param sipLdapEvent        the event data
     */
    void onError(SipLdapApi cpLdap, Ldap.onErrorEvent sipLdapEvent);


    /**
     * Convenience adapter interface of SipLdapHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public class SipLdapHandlerAdapter implements SipLdapHandler {

        /**
         * This adapter is declared without static, but as a member of an interface it is static
         * anyway. LDAP data is discarded by default.
         */
        @Override
        public void onLdapData(SipLdapApi cpLdap, Ldap.onLdapDataEvent sipLdapEvent) {

        }

        /**
         * Empty default, so LDAP state changes are not observed unless this is overridden.
         */
        @Override
        public void onStateChanged(SipLdapApi cpLdap, Ldap.onStateChangedEvent sipLdapEvent) {

        }

        /**
         * Empty default, so LDAP errors pass unnoticed unless a subclass overrides this.
         */
        @Override
        public void onError(SipLdapApi cpLdap, Ldap.onErrorEvent sipLdapEvent) {

        }
    }
}
