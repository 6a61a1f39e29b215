// Plain stand-in for the OliveApp liveness SDK's face landmarks.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.PointF;

public class OliveappFaceInfo {
    public PointF leftEye;
    public PointF rightEye;
    public PointF mouthCenter;
    public PointF chin;
}
