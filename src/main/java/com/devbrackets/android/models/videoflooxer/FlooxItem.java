/*
 * Serializable record of one catalog entry: text and image strings, a follow flag, a publication
 * date, a nested SocialNetworksConfig and a FlooxItemType. Accessors only store and return values
 * and nothing is validated, derived or copied, so every reference field starts null and followed
 * starts false.
 */
package com.devbrackets.android.models.videoflooxer;

import java.io.Serializable;
import java.util.Date;

public class FlooxItem implements Serializable {

    private boolean followed;
    private String description;
    /**
     * Unlike the other fields, id has package access, so classes in this package can read or write
     * it directly without going through getId or setId.
     */
    String id;
    private String imghead;
    private String imglogo;
    private String imgpromo;
    private String name;
    private SocialNetworksConfig sociales;
    /**
     * When read through Gson, the enum's SerializedName values such as Channel or Genre choose the
     * constant.
     */
    private FlooxItemType type;

    private Date publicationdate;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImghead() {
        return imghead;
    }

    public String getImglogo() {
        return imglogo;
    }

    public String getImgpromo() {
        return imgpromo;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this item's
     * date.
     */
    public Date getPublicationdate() {
        return publicationdate;
    }

    public SocialNetworksConfig getSociales() {
        return sociales;
    }

    public FlooxItemType getType() {
        return type;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImghead(String imghead) {
        this.imghead = imghead;
    }

    public void setImglogo(String imglogo) {
        this.imglogo = imglogo;
    }

    public void setImgpromo(String imgpromo) {
        this.imgpromo = imgpromo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublicationdate(Date publicationdate) {
        this.publicationdate = publicationdate;
    }

    public void setSociales(SocialNetworksConfig sociales) {
        this.sociales = sociales;
    }

    public void setType(FlooxItemType type) {
        this.type = type;
    }
}
