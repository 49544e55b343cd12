// Stand-in for Unity's Camera2Wrapper (a UnityPlayer part the Sud host repoints by reflection).
package com.unity3d.player;

public class Camera2Wrapper {
}
