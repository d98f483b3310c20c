/*
 * Extends RecipeInputBean with what is returned about a stored recipe: a favorite flag, the
 * creator account, a creation date, a family id, access rights, an external id, attached media and
 * a mood map. It satisfies the IHasMedia and IMoodable contracts, but picture URIs are never
 * stored. Several setters carry @Generator annotations, and rights and externalId are marked
 * serverinput = false.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IHasFamilyId;
import com.dranero.fiz.api.common.IMoodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IHasMedia;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@EncodableClass(id=8004)
public class RecipeBean extends RecipeInputBean implements IHasMedia, IMoodable, Serializable, IHasFamilyId {

    private static final long serialVersionUID = -8106047655130898417L;

    private boolean isFavorite;

    /**
     * Starts as false rather than null, while moodStarShortcut starts null; either can be set to
     * null later through its setter.
     */
    private Boolean bestMoment = false;
    private Boolean moodStarShortcut;

    private MetaId familyId;

    private Date creationDate;
    private Long accountId;

    private FizRightBean rights;

    private MetaId externalId;

    /**
     * Maps each Long key to a set of MoodEnum values. The map is stored as given and stays null
     * until set.
     */
    private Map<Long, Set<MoodEnum>> moodMap;

    private List<? extends IMedia> medias;

    @Override
    public List<? extends IMedia> getMedias() {
        return this.medias;
    }

    @Override
    @Generator
    public void setMedias(List<? extends IMedia> medias) {
        this.medias = medias;
    }

    @Override
    public Map<Long, Set<MoodEnum>> getMoodMap() {
        return this.moodMap;
    }


    @Override
    @Encodable
    public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
        this.moodMap = moodMap;
    }


    /**
     * Always returns null, and setPictureURIs discards its argument, so picture URIs put on this
     * bean are never kept.
     */
    @Override
    public URI[] getPictureURIs() {
        return null;
    }

    @Override
    public void setPictureURIs(URI[] pictureURIs) {
        // intentionally a no-op
    }

    @Override
    public Boolean getBestMoment() {
        return bestMoment;
    }

    @Override
    @Encodable
    public void setBestMoment(Boolean bestMoment) {
        this.bestMoment = bestMoment;
    }

    @Override
    public Boolean isMoodStarShortcut() {
        return moodStarShortcut;
    }

    /**
     * The generator is named by a class-name string, so renaming that class gives no compile error
     * here.
     */
    @Override
    @Encodable
    @Generator("com.dranero.fiz.apiimpl.wall.WallMessageMoodStarShortcutGenerator")
    public void setMoodStarShortcut(Boolean moodStarShortcut) {
        this.moodStarShortcut = moodStarShortcut;
    }

    @Override
    public MetaId getFamilyId() {
        return familyId;
    }

    @Override
    public void setFamilyId(MetaId familyId) {
        this.familyId = familyId;
    }

    /**
     * Gets the is favorite.
     *
     * @return the is favorite
     */
    public boolean getIsFavorite() {
        return this.isFavorite;
    }


    /**
     * Sets the is favorite.
     *
     * @param isFavorite
     *            the new is favorite
     */
    @Encodable
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Encoded without isNullable, unlike rights and externalId.
     */
    @Encodable
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Gets the account id.
     *
     * @return the account id
     */
    public Long getAccountId() {
        return accountId;
    }


    /**
     * Sets the account id.
     *
     * @param accountId
     *            the new account id
     */
    @Encodable
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Gets the rights.
     *
     * @return the rights
     */
    public FizRightBean getRights() {
        return rights;
    }

    /**
     * Sets the rights.
     *
     * @param rights
     *            the new rights
     */
    @Encodable(isNullable = true, serverinput = false)
    @Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
    public void setRights(FizRightBean rights) {
        this.rights = rights;
    }

    /**
     * Gets the external id.
     *
     * @return the external id
     */
    public MetaId getExternalId() {
        return this.externalId;
    }

    /**
     * Sets the external id.
     * @param externalId the external id
     */
    @Encodable(isNullable = true, serverinput = false)
    public void setExternalId(MetaId externalId) {
        this.externalId = externalId;
    }

 }
