package app.timebox.helper

import e.e.a.b.g0.m_2
import e.e.a.b.p.e_2

/** Edge treatment that cuts a V-shaped notch into the edge instead of a rounded cradle. */
class CutCornerEdgeTreatment(val offset: kotlin.Float, size: kotlin.Float, val radius: kotlin.Float) :
    e_2(offset, size, radius) {

    override fun a(
        x: kotlin.Float,
        startShapeOffset: kotlin.Float,
        realEndShapeWidth: kotlin.Float,
        cornerEdge: m_2
    ) {
        // When g is zero, only a straight line to x is drawn.
        if (g == 0f) {
            cornerEdge.a(x, 0f)
            return
        }

        val cornerEdgeHalfSize = g / 2f
        val endShapeEdge = startShapeOffset + i

        // Discount corner radius out of edge length.
        val edgeBeforeArcLength = cornerEdgeHalfSize + offset - radius

        // There's not enough edge to cut the corner, just use a line edge instead.
        if (radius / cornerEdgeHalfSize >= 1f) {
            cornerEdge.a(x, 0f)
            return
        }

        // The notch spans edgeBeforeArcLength on each side of endShapeEdge; e.g. g=10, offset=2,
        // radius=1 gives a point at -6, an apex of depth 6 × realEndShapeWidth, then a point at
        // +6.
        cornerEdge.a(endShapeEdge - edgeBeforeArcLength, 0f)
        cornerEdge.a(
            endShapeEdge,
            (cornerEdgeHalfSize - radius + offset) * realEndShapeWidth
        )
        cornerEdge.a(
            edgeBeforeArcLength + endShapeEdge,
            0f
        )
        cornerEdge.a(x, 0f)
    }
}
