/*
 * Plain entity for one GST row: a database id, a gstId and stateId pair, five optional Float
 * rates, and creation and update times. GSTDao reads and writes it through the getters and
 * setters.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import java.util.Date;

public class GST {

    /**
     * Boxed Long so it can be null before insert; GSTDao then leaves the key unbound, SQLite
     * assigns it, and setId receives it afterward.
     */
    private Long id;
    /**
     * Primitive ints default to 0 when the no-argument or id-only constructor is used, and that 0
     * is what gets stored.
     */
    private int gstId;
    private int stateId;
    /**
     * Float rather than float so that a missing rate can be null and stored as SQL NULL.
     */
    private Float cgst;
    private Float sgst;
    private Float igst;
    private Float cess;
    private Float additionalCess;
    /**
     * createdAt and updatedAt must be non-null before GSTDao binds them, since it calls getTime()
     * on both.
     */
    private Date createdAt;
    private Date updatedAt;

    public GST() {
    }

    public GST(Long id) {
        this.id = id;
    }

    public GST(Long id, int gstId, int stateId, Float cgst, Float sgst, Float igst,
            Float cess, Float additionalCess, Date createdAt, Date updatedAt) {
        this.id = id;
        this.gstId = gstId;
        this.stateId = stateId;
        this.cgst = cgst;
        this.sgst = sgst;
        this.igst = igst;
        this.cess = cess;
        this.additionalCess = additionalCess;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Float getAdditionalCess() {
        return additionalCess;
    }

    public Float getCess() {
        return cess;
    }

    public Float getCgst() {
        return cgst;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getGstId() {
        return gstId;
    }

    public Long getId() {
        return id;
    }

    public Float getIgst() {
        return igst;
    }

    public Float getSgst() {
        return sgst;
    }

    public int getStateId() {
        return stateId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setAdditionalCess(Float additionalCess) {
        this.additionalCess = additionalCess;
    }

    public void setCess(Float cess) {
        this.cess = cess;
    }

    public void setCgst(Float cgst) {
        this.cgst = cgst;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGstId(int gstId) {
        this.gstId = gstId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIgst(Float igst) {
        this.igst = igst;
    }

    public void setSgst(Float sgst) {
        this.sgst = sgst;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
