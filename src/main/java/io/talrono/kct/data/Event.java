/*
 * Holds one event record that Gson fills from JSON, using the snake_case keys named in each
 * annotation, and that Realm stores as a row keyed by id. The accessors only read and write
 * fields, so any checking or conversion has to happen where records are built or read.
 */
package io.talrono.kct.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Event extends RealmObject {


    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "short_description")
    private String shortDescription;

    /**
     * Realm uses id as the primary key, so records sharing an id map to one stored row rather than
     * two.
     */
    @PrimaryKey
    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "feature_image")
    private String featureImage;

    @SerializedName(value = "description")
    private String description;

    /**
     * Gson turns the happening_at value into a Date using the date handling of whichever Gson
     * instance parses the record.
     */
    @SerializedName(value = "happening_at")
    private Date happeningAt;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHappeningAt(Date happeningAt) {
        this.happeningAt = happeningAt;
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

    public String getFeatureImage() {
        return featureImage;
    }

    public String getDescription() {
        return description;
    }

    public Date getHappeningAt() {
        return happeningAt;
    }
}
