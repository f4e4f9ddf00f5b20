/*
 * Wraps one CategoryType as an event, fixed after construction since no setter exists.
 */
package com.bm.tiansxn.bean;

public class TypeEvent {

    private CategoryType type;
    
    public TypeEvent(CategoryType bean){
    	type = bean;
    }
    
    public CategoryType getType(){
          return type;
    }

}
