/*
 * Holds a single string id, set either through the one-argument constructor or later through
 * setId.
 */
package me.telnozo.model.response;

public class DemoResp
{
    private String id;

    public DemoResp(String id) {
        this.id = id;
    }

    public DemoResp() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
