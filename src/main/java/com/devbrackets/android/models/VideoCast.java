/*
 * Holds one video's metadata and carries it between Android components through Parcelable.
 * writeToParcel puts every field into the parcel in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads the fields back in that same order. Booleans travel
 * as single bytes, config objects as Serializable values, and the two lists through writeList and
 * readList with their element class loaders. Outside parceling, the class is a plain mutable bean.
 * Its setters store values and list references as given, without checks or copies.
 */
package com.devbrackets.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.devbrackets.android.models.videoflooxer.ComscoreConfig;
import com.devbrackets.android.models.videoflooxer.FlooxItem;
import com.devbrackets.android.models.videoflooxer.OmnitureConfig;
import com.devbrackets.android.models.videoflooxer.SocialNetworksConfig;
import com.devbrackets.android.models.videoflooxer.VideoSource;
import com.devbrackets.android.models.videoflooxer.VideoplazaConfig;
import com.devbrackets.android.models.videoflooxer.Youbora;

import java.util.ArrayList;
import java.util.List;

public class VideoCast implements Parcelable {
    /**
     * Leaves every field at its Java default (null references, false flags, zero numbers) until a
     * setter runs. writeToParcel still writes those defaults in the same order.
     */
    public VideoCast() {
    }

    /**
     * The four config objects go through writeSerializable and come back through casts of
     * readSerializable. Their types must be Serializable for writeToParcel to compile.
     */
    private ComscoreConfig mComscoreConfig;
    /**
     * Package-private, unlike the other three config fields, so code in this package can assign it
     * without the setter.
     */
    OmnitureConfig mOmnitureConfig;
    private VideoplazaConfig mVideoplazaConfig;
    private Youbora mYoubora;

    /**
     * Each boolean flag below becomes one byte in the parcel: 1 for true, 0 for false.
     */
    private boolean autoplay;
    private String descripcion;
    private boolean download;
    private boolean drm;
    private String duration;
    private boolean fake;
    private int galleryPos;
    private boolean geoblocked;
    private String id;
    private String imgLogo;
    private String imgPoster;
    private String imgThumb;
    private String language;
    /**
     * The two long values are written with writeLong and read with readLong, so the full 64-bit
     * value survives a round trip.
     */
    private long lastModifiedDate;
    private boolean likeIt;
    private int likes;
    private boolean live;
    private boolean original;
    private long publishDate;
    private String quality;
    /**
     * After parceling, the reading constructor always rebuilds this list as a new ArrayList,
     * whatever List type was set.
     */
    private List<FlooxItem> related;
    private boolean sigra;
    private SocialNetworksConfig sociales;
    /**
     * Package-private, like mOmnitureConfig, so code in this package can replace the list without
     * setSources.
     */
    List<VideoSource> sources;
    private boolean subtitled;
    private String tipo;
    private String titulo;
    private String type;
    private String urlAudience;
    private String urlHits;
    private String urlseo;
    private boolean viewed;
    private String visibility;
    private String wowzaPath;

    public boolean isAutoplay() {
        return autoplay;
    }

    public ComscoreConfig getComscoreConfig() {
        return mComscoreConfig;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isDrm() {
        return drm;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isFake() {
        return fake;
    }

    public int getGalleryPos() {
        return galleryPos;
    }

    public boolean isGeoblocked() {
        return geoblocked;
    }

    public String getId() {
        return id;
    }

    public String getImgLogo() {
        return imgLogo;
    }

    public String getImgPoster() {
        return imgPoster;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public String getLanguage() {
        return language;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public boolean isLikeIt() {
        return likeIt;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isLive() {
        return live;
    }

    public OmnitureConfig getOmnitureConfig() {
        return mOmnitureConfig;
    }

    public boolean isOriginal() {
        return original;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getQuality() {
        return quality;
    }

    public List<FlooxItem> getRelated() {
        return related;
    }

    public boolean isSigra() {
        return sigra;
    }

    public SocialNetworksConfig getSociales() {
        return sociales;
    }

    public List<VideoSource> getSources() {
        return sources;
    }

    public boolean isSubtitled() {
        return subtitled;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getType() {
        return type;
    }

    public String getUrlAudience() {
        return urlAudience;
    }

    public String getUrlHits() {
        return urlHits;
    }

    public String getUrlseo() {
        return urlseo;
    }

    public VideoplazaConfig getVideoplazaConfig() {
        return mVideoplazaConfig;
    }

    public boolean isViewed() {
        return viewed;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getWowzaPath() {
        return wowzaPath;
    }

    public Youbora getYoubora() {
        return mYoubora;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setComscoreConfig(ComscoreConfig mComscoreConfig) {
        this.mComscoreConfig = mComscoreConfig;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public void setGalleryPos(int galleryPos) {
        this.galleryPos = galleryPos;
    }

    public void setGeoblocked(boolean geoblocked) {
        this.geoblocked = geoblocked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgLogo(String imgLogo) {
        this.imgLogo = imgLogo;
    }

    public void setImgPoster(String imgPoster) {
        this.imgPoster = imgPoster;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLikeIt(boolean likeIt) {
        this.likeIt = likeIt;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setOmnitureConfig(OmnitureConfig mOmnitureConfig) {
        this.mOmnitureConfig = mOmnitureConfig;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRelated(List<FlooxItem> related) {
        this.related = related;
    }

    public void setSigra(boolean sigra) {
        this.sigra = sigra;
    }

    public void setSociales(SocialNetworksConfig sociales) {
        this.sociales = sociales;
    }

    public void setSources(List<VideoSource> sources) {
        this.sources = sources;
    }

    public void setSubtitled(boolean subtitled) {
        this.subtitled = subtitled;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlAudience(String urlAudience) {
        this.urlAudience = urlAudience;
    }

    public void setUrlHits(String urlHits) {
        this.urlHits = urlHits;
    }

    public void setUrlseo(String urlseo) {
        this.urlseo = urlseo;
    }

    public void setVideoplazaConfig(VideoplazaConfig mVideoplazaConfig) {
        this.mVideoplazaConfig = mVideoplazaConfig;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setWowzaPath(String wowzaPath) {
        this.wowzaPath = wowzaPath;
    }

    public void setYoubora(Youbora mYoubora) {
        this.mYoubora = mYoubora;
    }

    /**
     * Returns 0, declaring that the parcel holds no special objects such as file descriptors.
     */
    @Override

    public int describeContents() {

        return 0;

    }

    /**
     * The write order is the parcel format. The protected constructor must read the same fields,
     * with the same types, at the same positions. A new field has to go into both places in the
     * same slot, or every later value is read from the wrong position.
     */
    @Override

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(mComscoreConfig);
        out.writeSerializable(mOmnitureConfig);
        out.writeSerializable(mVideoplazaConfig);
        out.writeSerializable(mYoubora);
        // A boolean is encoded as 1 or 0. For example, autoplay true writes 1, and the reader
        // restores true because 1 != 0.
        out.writeByte((byte) (autoplay ? 1 : 0));
        out.writeString(descripcion);
        out.writeByte((byte) (download ? 1 : 0));
        out.writeByte((byte) (drm ? 1 : 0));
        out.writeString(duration);
        out.writeByte((byte) (fake ? 1 : 0));
        out.writeInt(galleryPos);
        out.writeByte((byte) (geoblocked ? 1 : 0));
        out.writeString(id);
        out.writeString(imgLogo);
        out.writeString(imgPoster);
        out.writeString(imgThumb);
        out.writeString(language);
        out.writeLong(lastModifiedDate);
        out.writeByte((byte) (likeIt ? 1 : 0));
        out.writeInt(likes);
        out.writeByte((byte) (live ? 1 : 0));
        out.writeByte((byte) (original ? 1 : 0));
        out.writeLong(publishDate);
        out.writeString(quality);
        // writeList writes each element along with its type, so each element must be a type Parcel
        // can write. The reader supplies the element class loader to resolve those types.
        out.writeList(related);
        out.writeByte((byte) (sigra ? 1 : 0));
        out.writeSerializable(sociales);
        out.writeList(sources);
        out.writeByte((byte) (subtitled ? 1 : 0));
        out.writeString(tipo);
        out.writeString(titulo);
        out.writeString(type);
        // urlseo is written before urlAudience and urlHits, unlike the order of the field
        // declarations. The constructor reads them in this same order, so the pairing holds.
        // Moving one line alone would swap the three strings on read.
        out.writeString(urlseo);
        out.writeString(urlAudience);
        out.writeString(urlHits);
        out.writeByte((byte) (viewed ? 1 : 0));
        out.writeString(visibility);
        out.writeString(wowzaPath);


    }


    /**
     * Android's Parcelable contract looks up this public static field by the name CREATOR to
     * rebuild instances, so the name must not change.
     */
    public static final Parcelable.Creator<VideoCast> CREATOR

            = new Parcelable.Creator<VideoCast>() {

        // Hands the parcel to the protected constructor, which consumes the values in write order.
        public VideoCast createFromParcel(Parcel in) {

            return new VideoCast(in);

        }

        // Creates an array of the requested size with every slot null; Parcel fills it when
        // reading typed arrays.
        public VideoCast[] newArray(int size) {

            return new VideoCast[size];

        }

    };

    /**
     * Returns the same shared CREATOR instance, not a new one.
     */
    public static Parcelable.Creator<VideoCast> getCREATOR() {
        return CREATOR;
    }

    /**
     * Protected so that outside the package, instances come from a parcel only through CREATOR. It
     * reads exactly the sequence writeToParcel wrote. Any change to one side without the other
     * misreads every value that follows.
     */
    protected VideoCast(Parcel in) {
        // readSerializable returns a Serializable, so each cast assumes the write order. If the
        // order drifts, a cast can fail with ClassCastException.
        mComscoreConfig = (ComscoreConfig) in.readSerializable();
        mOmnitureConfig = (OmnitureConfig) in.readSerializable();
        mVideoplazaConfig = (VideoplazaConfig) in.readSerializable();
        mYoubora = (Youbora) in.readSerializable();
        // Any nonzero byte counts as true, matching the 1 or 0 written for each flag.
        autoplay = in.readByte() != 0;
        descripcion = in.readString();
        download = in.readByte() != 0;
        drm = in.readByte() != 0;
        duration = in.readString();
        fake = in.readByte() != 0;
        galleryPos = in.readInt();
        geoblocked = in.readByte() != 0;
        id = in.readString();
        imgLogo = in.readString();
        imgPoster = in.readString();
        imgThumb = in.readString();
        language = in.readString();
        lastModifiedDate = in.readLong();
        likeIt = in.readByte() != 0;
        likes = in.readInt();
        live = in.readByte() != 0;
        original = in.readByte() != 0;
        publishDate = in.readLong();
        quality = in.readString();
        // A fresh ArrayList is created before readList fills it, so related is never null after
        // this constructor, even if none was set before parceling.
        related = new ArrayList<>();
        // Passes the element class's own loader so the list's elements can be resolved while
        // reading.
        in.readList(related, FlooxItem.class.getClassLoader());
        sigra = in.readByte() != 0;
        sociales = (SocialNetworksConfig) in.readSerializable();
        // Same pattern as related: sources gets a new ArrayList filled through the element class
        // loader, so it is never null here.
        sources = new ArrayList<>();
        in.readList(sources, VideoSource.class.getClassLoader());
        subtitled = in.readByte() != 0;
        tipo = in.readString();
        titulo = in.readString();
        type = in.readString();
        // Reads urlseo, urlAudience and urlHits in the same order writeToParcel wrote them, not in
        // declaration order.
        urlseo = in.readString();
        urlAudience = in.readString();
        urlHits = in.readString();
        viewed = in.readByte() != 0;
        visibility = in.readString();
        wowzaPath = in.readString();
    }
}
