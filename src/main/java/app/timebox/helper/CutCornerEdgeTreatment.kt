package app.timebox.helper

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.shape.ShapePath

/** Edge treatment that cuts a V-shaped notch into the edge instead of a rounded cradle. */
class CutCornerEdgeTreatment(val offset: Float, size: Float, val radius: Float) :
    BottomAppBarTopEdgeTreatment(offset, size, radius) {

    override fun getEdgePath(
        x: Float,
        startShapeOffset: Float,
        realEndShapeWidth: Float,
        cornerEdge: ShapePath
    ) {
        // When fabDiameter is zero, only a straight line to x is drawn.
        if (fabDiameter == 0f) {
            cornerEdge.lineTo(x, 0f)
            return
        }

        val cornerEdgeHalfSize = fabDiameter / 2f
        val endShapeEdge = startShapeOffset + horizontalOffset

        // Discount corner radius out of edge length.
        val edgeBeforeArcLength = cornerEdgeHalfSize + offset - radius

        // There's not enough edge to cut the corner, just use a line edge instead.
        if (radius / cornerEdgeHalfSize >= 1f) {
            cornerEdge.lineTo(x, 0f)
            return
        }

        // The notch spans edgeBeforeArcLength on each side of endShapeEdge; e.g. fabDiameter=10,
        // offset=2, radius=1 gives a point at -6, an apex of depth 6 × realEndShapeWidth, then a
        // point at +6.
        cornerEdge.lineTo(endShapeEdge - edgeBeforeArcLength, 0f)
        cornerEdge.lineTo(
            endShapeEdge,
            (cornerEdgeHalfSize - radius + offset) * realEndShapeWidth
        )
        cornerEdge.lineTo(
            edgeBeforeArcLength + endShapeEdge,
            0f
        )
        cornerEdge.lineTo(x, 0f)
    }
}
