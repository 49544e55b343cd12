// Stand-in under an invented name for a Play services telemetry data holder (app.bridge.CapabilityMapper).
package com.google.android.gms.common.internal

interface u138d_2
