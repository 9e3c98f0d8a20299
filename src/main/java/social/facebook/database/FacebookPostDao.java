package social.facebook.database;

import java.util.List;

/**
 * Storage contract for cached posts; replaceAll clears, then inserts, and the Room implementation
 * runs the two in one transaction.
 */
public abstract class FacebookPostDao {

    abstract public List<FacebookPost> getAll();

    /**
     * Deletes every stored post, then inserts the given list; an empty list leaves the table
     * empty.
     */
    public void replaceAll(List<FacebookPost> facebookPostEntityList) {
        clear();
        insert(facebookPostEntityList);
    }

    public abstract void clear();

    public abstract void insert(List<FacebookPost> articles);

}
