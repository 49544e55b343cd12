// Stand-in for media3's surface listener type.
package surface

interface SurfaceListener
