package model;

/**
 * A model that a JsonConverter builds from one JSONObject.
 */
public interface JsonModel {
}
