package com.fs.starfarer.api.campaign;

import java.util.Objects;

/** Stand-in for the host game's special item data: an item id and its optional data. */
public class SpecialItemData {
    private final String id;
    private final String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }
    public String getData() { return data; }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpecialItemData && id.equals(((SpecialItemData) o).id) && Objects.equals(data, ((SpecialItemData) o).data);
    }

    @Override
    public int hashCode() { return Objects.hash(id, data); }
}
