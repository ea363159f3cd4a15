/*
 * An importer can depend on these five calls alone; the interface fixes no call order and no
 * meaning for insertSponsor's boolean result.
 */
package de.elmenex.messeapp.core.database;

/**
 * Transaction control and the sponsor table access that MesseDatabase offers to the importers.
 */
public interface DatabaseTransactions {

    void beginTransaction();

    void commitTransaction();

    void rollbackTransaction();

    void clearSponsors();

    boolean insertSponsor(String id, String placeId, String target, String targetParam, String image);
}
