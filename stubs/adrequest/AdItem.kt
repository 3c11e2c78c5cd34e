// Stand-in for the ad mediation SDK's ad source: one ad unit of a placement.
package adrequest

class AdItem(val placement: Any?, val unit: Any)
