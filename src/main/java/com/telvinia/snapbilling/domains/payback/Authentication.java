/*
 * Groups the Identification, Principal and Security objects used to authenticate. Each is null
 * until set. AccountBalance holds one of these as its authentication field.
 */
package com.telvinia.snapbilling.domains.payback;

public class Authentication {

    private Identification identification;
    private Principal principal;
    private Security security;

    public Identification getIdentification() {
        return identification;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public Security getSecurity() {
        return security;
    }

    public void setIdentification(Identification identification) {
        this.identification = identification;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }
}
