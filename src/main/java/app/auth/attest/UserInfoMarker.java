/*
 * Marker type that declares nothing beyond what MeshDownloadCallback declares.
 */
package app.auth.attest;

public interface UserInfoMarker extends MeshDownloadCallback {
}
