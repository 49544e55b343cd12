// Stand-in for Unity's OrientationLockListener (a UnityPlayer part the Sud host repoints by reflection).
package com.unity3d.player;

public class OrientationLockListener {
}
