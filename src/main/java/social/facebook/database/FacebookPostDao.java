package social.facebook.database;

import java.util.List;

/**
 * Storage contract for cached posts; replaceAll is final, so every subclass gets the same
 * clear-then-insert order.
 */
public abstract class FacebookPostDao {

    abstract public List<FacebookPost> getAll();

    /**
     * Deletes every stored post, then inserts the given list; an empty list leaves the table
     * empty.
     */
    public final void replaceAll(List<FacebookPost> facebookPostEntityList) {
        clear();
        insert(facebookPostEntityList);
    }

    public abstract void clear();

    public abstract void insert(List<FacebookPost> articles);

}
