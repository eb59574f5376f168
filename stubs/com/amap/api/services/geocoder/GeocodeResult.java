// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (not usable
// here): the answer to a forward geocode, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
