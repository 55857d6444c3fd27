/**
 * Declares the domain module: the modules it needs, the packages it exports and the packages
 * opened for reflection. A requires transitive entry makes that module readable to every module
 * that reads this one, so its types can appear in this module's public signatures, while plain
 * requires entries are readable only to this module. Every listed domain package is exported, and
 * opens grants run-time deep reflection on selected packages to the data-binding library or the
 * i18n module.
 */
module com.e1c.g5rt.server.authmanager.domain {

    requires transitive com.e1c.g5rt.server.auth.oidc;
    requires transitive com.e1c.g5rt.server.authmanager.negotiate;
    requires transitive com.e1c.g5rt.appengine.core.variant.shared;
    requires transitive com.e1c.annotations;
    requires jcip.annotations;
    requires transitive com.e1c.g5i18n;
    requires com.e1c.g5rt.utils.common;
    requires transitive com.e1c.g5rt.utils.crypto;
    requires g5rt.http;
    requires transitive com.e1c.g5rt.bytes;

    requires org.slf4j;
    requires libphonenumber;
    requires com.google.common;
    requires spring.core;
    requires org.threeten.bp;

    exports com.e1c.g5rt.server.authmanager.domain;
    exports com.e1c.g5rt.server.authmanager.domain.auth;
    exports com.e1c.g5rt.server.authmanager.domain.activation;
    exports com.e1c.g5rt.server.authmanager.domain.account;
    exports com.e1c.g5rt.server.authmanager.domain.client;
    exports com.e1c.g5rt.server.authmanager.domain.configuration;
    exports com.e1c.g5rt.server.authmanager.domain.confirmation;
    exports com.e1c.g5rt.server.authmanager.domain.device;
    exports com.e1c.g5rt.server.authmanager.domain.domain;
    exports com.e1c.g5rt.server.authmanager.domain.event;
    exports com.e1c.g5rt.server.authmanager.domain.external;
    exports com.e1c.g5rt.server.authmanager.domain.localaccount;
    exports com.e1c.g5rt.server.authmanager.domain.login;
    exports com.e1c.g5rt.server.authmanager.domain.negotiate;
    exports com.e1c.g5rt.server.authmanager.domain.registration;
    exports com.e1c.g5rt.server.authmanager.domain.secondfactor;
    exports com.e1c.g5rt.server.authmanager.domain.session;
    exports com.e1c.g5rt.server.authmanager.domain.settings;

    // Opening lets Jackson reach non-public members reflectively, which exporting alone does not
    // allow.
    opens com.e1c.g5rt.server.authmanager.domain.external to com.fasterxml.jackson.databind;
    opens com.e1c.g5rt.server.authmanager.domain.client to com.fasterxml.jackson.databind;
    // Opened only to the i18n module, so other modules get no reflective access here.
    opens com.e1c.g5rt.server.authmanager.domain.confirmation to com.e1c.g5i18n;
    opens com.e1c.g5rt.server.authmanager.domain.device to com.fasterxml.jackson.databind;
    opens com.e1c.g5rt.server.authmanager.domain.login to com.e1c.g5i18n;
    // Opened to two modules at once, the binding library and the i18n module.
    opens com.e1c.g5rt.server.authmanager.domain.localaccount to com.fasterxml.jackson.databind, com.e1c.g5i18n;
    opens com.e1c.g5rt.server.authmanager.domain.settings to com.fasterxml.jackson.databind;
    opens com.e1c.g5rt.server.authmanager.domain.secondfactor to com.fasterxml.jackson.databind, com.e1c.g5i18n;

}
