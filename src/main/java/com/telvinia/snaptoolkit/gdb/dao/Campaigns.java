/*
 * Holds one CAMPAIGNS row in memory as plain fields with getters and setters, and has no logic of
 * its own. Wrapper types such as Long brandId, Integer slot and the two optional dates hold
 * columns that may be NULL. The primitive id and the three booleans always carry a value,
 * defaulting to 0 and false. The full constructor takes its values in the table's column order,
 * which is the order CampaignsDao reads them from a cursor.
 */
package com.telvinia.snaptoolkit.gdb.dao;

/**
 * Entity mapped to table "CAMPAIGNS".
 */
public class Campaigns {

    /**
     * This is a primitive, so a new instance holds 0 until setId or an insert sets it.
     */
    private long id;
    /** Not-null value. */
    private String name;
    /**
     * A null here is stored as a NULL column rather than as 0.
     */
    private Long brandId;
    private String type;
    private Integer slot;
    private Integer nSlots;
    /**
     * A primitive boolean cannot be null, so it is false unless set.
     */
    private boolean hideBanner;
    private String image;
    /**
     * A null here is written as NULL rather than 0, unlike the primitive fields.
     */
    private Long imageSize;
    private String video;
    private Long videoSize;
    private String message;
    /**
     * May be null, unlike createdAt and updatedAt, which are required.
     */
    private java.util.Date startAt;
    private java.util.Date endAt;
    private boolean isDownloadComplete;
    /** Not-null value. */
    private java.util.Date createdAt;
    /** Not-null value. */
    private java.util.Date updatedAt;
    /**
     * Defaults to false in the no-arg and key-only constructors.
     */
    private boolean isSync;

    /**
     * Leaves every object field null, including the name and the two dates that must be set before
     * saving.
     */
    public Campaigns() {
    }

    /**
     * Sets only the key; every other field keeps its default.
     */
    public Campaigns(long id) {
        this.id = id;
    }

    /**
     * Argument order matches column order 0 to 17. Swapping two arguments of the same type, such
     * as image and video, would still compile but would fill the wrong fields.
     */
    public Campaigns(long id, String name, Long brandId, String type, Integer slot, Integer nSlots, boolean hideBanner, String image, Long imageSize, String video, Long videoSize, String message, java.util.Date startAt, java.util.Date endAt, boolean isDownloadComplete, java.util.Date createdAt, java.util.Date updatedAt, boolean isSync) {
        this.id = id;
        this.name = name;
        this.brandId = brandId;
        this.type = type;
        this.slot = slot;
        this.nSlots = nSlots;
        this.hideBanner = hideBanner;
        this.image = image;
        this.imageSize = imageSize;
        this.video = video;
        this.videoSize = videoSize;
        this.message = message;
        this.startAt = startAt;
        this.endAt = endAt;
        this.isDownloadComplete = isDownloadComplete;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.isSync = isSync;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setName(String name) {
        this.name = name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSlot() {
        return slot;
    }

    public void setSlot(Integer slot) {
        this.slot = slot;
    }

    /**
     * The getter is named getNSlots for the nSlots field, and CampaignsDao calls it by that name.
     */
    public Integer getNSlots() {
        return nSlots;
    }

    public void setNSlots(Integer nSlots) {
        this.nSlots = nSlots;
    }

    /**
     * Boolean getters here use the get prefix, not is. CampaignsDao calls getHideBanner,
     * getIsDownloadComplete and getIsSync by those names.
     */
    public boolean getHideBanner() {
        return hideBanner;
    }

    public void setHideBanner(boolean hideBanner) {
        this.hideBanner = hideBanner;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getImageSize() {
        return imageSize;
    }

    public void setImageSize(Long imageSize) {
        this.imageSize = imageSize;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public java.util.Date getStartAt() {
        return startAt;
    }

    public void setStartAt(java.util.Date startAt) {
        this.startAt = startAt;
    }

    public java.util.Date getEndAt() {
        return endAt;
    }

    public void setEndAt(java.util.Date endAt) {
        this.endAt = endAt;
    }

    public boolean getIsDownloadComplete() {
        return isDownloadComplete;
    }

    public void setIsDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    /** Not-null value. */
    public java.util.Date getCreatedAt() {
        return createdAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    /** Not-null value. */
    public java.util.Date getUpdatedAt() {
        return updatedAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

}
