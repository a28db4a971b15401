/*
 * Stores the bond direction and normal as three separate floats each, copying the components in
 * from a Vector3f and back out into one. Because only values are copied, later changes to the
 * caller's vector do not reach the stored bond. The distance is stored as given, with no check.
 */
package org.zenvirex.viewer.images;

import org.zenvirex.viewer.utils.Vector3f;

public class BondImageImpl  extends BondImage {
  
   private float _directionX,_directionY,_directionZ;
   private float _normalX,_normalY,_normalZ;
   private float _distance;
   
   
   public void   setDirection(Vector3f v){
        this._directionX=v.x;
        this._directionY=v.y;
        this._directionZ=v.z;
   }
   /**
    * The caller supplies the target vector, which can be reused across bonds without allocating a
    * new one each time.
    */
   public void   getDirection(Vector3f v){
        v.x=this._directionX;
        v.y=this._directionY;
        v.z=this._directionZ;
   }
   
   
   public void   setNormal(Vector3f v){
        this._normalX=v.x;
        this._normalY=v.y;
        this._normalZ=v.z;
   }
   public void   getNormal(Vector3f v){
        v.x=this._normalX;
        v.y=this._normalY;
        v.z=this._normalZ;
   }
   
   public void  setDistance(float d){
        this._distance=d;
   }
   public float getDistance(){ return _distance; }
  
}
