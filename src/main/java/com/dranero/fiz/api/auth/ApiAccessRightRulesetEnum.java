/*
 * Names the access-right rulesets; ORANGE is deprecated, and SOMETHING_ELSE comes last.
 */
package com.dranero.fiz.api.auth;

public enum ApiAccessRightRulesetEnum {
    CLIENTASUSER,
    LEGACY,
    WEB,
    SUPERADMIN,
    BROADCAST,
    NOAUTHENT,
    @Deprecated(since = "2025/03/25")
     ORANGE,
    PROVISIONING_TPY,
    EMAIL_INBOUND_INTEGRATION,
    SOMETHING_ELSE
}
