/*
 * Adds a mutable name, starting empty, to the channel id, title and description it inherits from
 * BaseInfo.
 */
package youtube.api.model;

import java.io.Serializable;

public final class ChannelInfo extends BaseInfo implements Serializable {
    private String name = "";

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
