/*
 * Wraps one SupplyListInfo as an event object, and setType can replace the wrapped value after
 * construction.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.bean.supply.SupplyListInfo;

public class SupplyEvent {
	private SupplyListInfo type;
    
    public SupplyEvent(SupplyListInfo bean){
          type = bean;
    }
    
    public SupplyListInfo getType(){
          return type;
    }

	public void setType(SupplyListInfo type) {
		this.type = type;
	}
}
