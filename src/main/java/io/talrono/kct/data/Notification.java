/*
 * Holds one notification that Gson fills from JSON snake_case keys and Realm stores as a row keyed
 * by id. The accessors only pass values through, with no validation.
 */
package io.talrono.kct.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Notification extends RealmObject {

    /**
     * The primary key id decides row identity in Realm, so two notifications with the same id
     * cannot be stored side by side.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "short_description")
    private String shortDescription;

    @SerializedName(value = "description")
    private String description;

    /**
     * created_at is parsed into a Date, but updated_at below stays a String, so the two timestamps
     * cannot be compared until updatedAt is parsed.
     */
    @SerializedName(value = "created_at")
    private Date createdAt;

    @SerializedName(value = "updated_at")
    private String updatedAt;

    /**
     * icon_image and feature_image are kept as the Strings the JSON sends, and nothing here loads
     * or checks them.
     */
    @SerializedName(value = "icon_image")
    private String iconImage;

    @SerializedName(value = "feature_image")
    private String featureImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getFeatureImage() {
        return featureImage;
    }
}
