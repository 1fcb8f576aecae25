/*
 * Identifies a member by an alias string and a string naming the alias type. Both are null until
 * set and neither is checked.
 */
package com.telvinia.snapbilling.domains.payback;

public class Identification {

    private String alias;
    private String aliasType;

    public String getAlias() {
        return alias;
    }

    public String getAliasType() {
        return aliasType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }
}
