/*
 * Holds one skate spot as plain fields with getters and setters. SpotsDataSource hands these out
 * from createSpot, getSpot and getAllSpots. The list, form and detail screens read and fill them.
 */
package wit.edu.skaterate;

/**
 * One saved skate spot, as a row of the spots table.
 */
public class Spot {

    /**
     * Row id assigned by the database when the spot is inserted; it stays 0 until then, and the
     * tests check createSpot gives a value above 0.
     */
    private long id;
    private String title;
    private String desc;
    private String type;
    private String security;
    /**
     * Kept as text, not a number: a 3.5-star RatingBar is stored as "3.5".
     */
    private String rating;
    /**
     * Degrees from the device's location fix when the form is saved, compared exactly in the
     * tests.
     */
    private double latitude;
    private double longitude;
    /**
     * Nothing here checks that the file exists; the test fixture stores a path to no real file.
     */
    private String picture_path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }
}
