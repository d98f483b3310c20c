package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.util.List;

@ApiInterface(name = "admin")
public interface IAdminApi
{
    /**
     * Affecte les droits d'administration à une liste spécifique d'adultes
     * Un adulte peut s'affecter à lui-même le droit d'administration si sa liste d'accounts est vide ou que le "right" affecté est FamilyOwner.
     * 
     * @param right
     * @param accountId
     * @return la liste des adultes affectés au droit passé en paramètre
     * @throws FizNotEnougthRightException
     */
    @ApiMethod(name = "change")
    AdminRightBean changeRight(
            @Encodable(value = "right", isNullable = true) FamilyAdminRightEnum right,
            @Encodable(value = "accountid", isNullable = false) List<Long> accountId) throws FizNotEnougthRightException;

    /**
     * Detruit les données d'un compte.
     * Seul une Famille enfant ou un compte "démo" pourra être détruite
     * Seul un FizAdmin peut détruire une autre famille que celle de son compte principal.
     * Si un compte est supprimé et que c'était le dernier compte de la famille alors toute
     * la famille sera détruite
     * 
     * @param accountId
     * @throws FizAccountNotFoundException
     * @throws FizNotEnougthRightException
     *             Si le compte à détruire possède encore des enfants
     * @throws FizPremiumOngoingException
     */
    @ApiMethod(name = "delete")
    @Deprecated(since = "2013/03/01")
    Boolean deleteAccount(@Encodable("accountId") Long accountId)
            throws FizAccountNotFoundException, FizNotEnougthRightException, FizPremiumOngoingException;

    /**
     * Detruit le compte émetteur.
     * Seul une Famille enfant ou un compte "démo" pourra être détruite
     * Seul un FizAdmin peut détruire une autre famille que celle de son compte principal.
     * Si un compte est supprimé et que c'était le dernier compte de la famille alors toute
     * la famille sera détruite
     * 
     * @param deleteAuthoredPost
     *            Si true alors les posts édités par le compte à supprimer sont lui aussi supprimés, sinon ce paramètre est ignoré.
     * @throws FizNotEnougthRightException
     *             Si le compte à détruire possède encore des enfants
     * @throws FizPremiumOngoingException
     */
    @ApiMethod(name = "delete2")
    Boolean deleteAccount2(@Encodable("deleteAuthoredPost") boolean deleteAuthoredPost)
            throws FizNotEnougthRightException, FizPremiumOngoingException;

    /**
     * Détruit l'ensemble des comptes de la familles de l'émetteur ainsi que la famille elle même et tous les posts qui en découle.
     * Cette méthode est utilisée par les comptes "démo" pour faire le ménage ssi aucun compte export/import n'est associé à la famille "démo".
     * (avec export/import ce sont les comptes qui resteront liés à la famille et ni les comptes ni la famille ne seront supprimés)
     * 
     * @throws FizNotEnougthRightException
     *             Si la destruction de la famille est interdite
     * @throws FizPremiumOngoingException
     */
    @ApiMethod(name = "wipefamily")
    Boolean wipeFamily() throws FizNotEnougthRightException, FizPremiumOngoingException;

    /**
     * @return la liste des gens liés au droit passé en paramètre
     */
    @ApiMethod(name = "list")
    AdminRightBean listAccountPerRight();

    /**
     * @return Le droit de l'account passé en paramètre la valeur passée peut être null.
     * @param accountId
     * @throws FizAccountNotFoundException
     *             Si l'accountId est != null mais qu'il n'existe pas en DB
     */
    @ApiMethod(name = "getright")
    FamilyAdminRightEnum getRight(@Encodable(value = "accountId", isNullable = true) Long accountId)
            throws FizAccountNotFoundException;

    /**
     * Supprime l'adulte et affecte l'ensemble de ses enfants au tuteur spécifié
     * 
     * @param tutorAccountId
     * @param deleteAuthoredPost
     *            Si true alors les posts édités par le compte à supprimer sont lui aussi supprimés, sinon ce paramètre est ignoré.
     * @throws FizAccountNotFoundException
     *             Si le tutor Id passé en paramètre est inexistant
     * @throws FizNotEnougthRightException
     * @throws FizPremiumOngoingException
     */
    @ApiMethod(name = "remove")
    Boolean removeFromFamily(@Encodable("accountId") Long tutorAccountId, @Encodable("deleteAuthoredPost") boolean deleteAuthoredPost)
            throws FizAccountNotFoundException, FizNotEnougthRightException, FizPremiumOngoingException;

}
