/*
 * Member credentials for an earn request: association type, authentication number, conversation
 * id, credential string and a Principal, each with a getter and setter.
 */
package com.telvinia.snapbilling.domains.payback;

public class MemberAuthentication {

    /**
     * Starts as "MOBILE_ID" and stays so until setAssociationType replaces it.
     */
    private String associationType = "MOBILE_ID";
    private String authenticationNumber;
    private String conversationId;
    /**
     * The credential is held as a plain string and getCredential returns it unchanged.
     */
    private String credential;
    private Principal principal;

    public String getAssociationType() {
        return associationType;
    }

    public String getAuthenticationNumber() {
        return authenticationNumber;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getCredential() {
        return credential;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public void setAssociationType(String associationType) {
        this.associationType = associationType;
    }

    public void setAuthenticationNumber(String authenticationNumber) {
        this.authenticationNumber = authenticationNumber;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }
}
