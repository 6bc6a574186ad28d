/*
 * Reads catalog rows from table rig_aps_figura_juridica over a connection the caller supplies, and
 * returns them either as RigFiguraJuridica lists or as a map keyed by country code. Each static
 * method prepares a query, copies every row, and in a finally block closes the result set, then
 * the statement. It closes the connection only when cerrarConexion is true, so a caller can pass
 * false to reuse one connection across several calls.
 */
package ec.gob.sri.anexo.catalogo.impl;

import ec.gob.sri.anexo.catalogo.api.utils.ConexionUtils;
import ec.gob.sri.anexo.catalogo.modelo.RigFiguraJuridica;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AdministradorFiguraJuridicaImpl {

	private static final String CODIGO_PAIS = "codigo_pais";
	private static final String ID_FIGURA_JURIDICA = "identificador_figura_juridica";
	private static final String NOMBRE_FIGURA_JURIDICA = "nombre_figura_juridica";
	
	private AdministradorFiguraJuridicaImpl() {
	}

	public static List<RigFiguraJuridica> consultarTodos(Connection conexion, boolean cerrarConexion)
			throws SQLException {
		PreparedStatement psFiguraJuridica = null;
		ResultSet rsFiguraJuridica = null;
		List<RigFiguraJuridica> listaResultado = new ArrayList<>();
		try {

			// Only current rows are read: those whose fecha_fin is still unset.
			String consultaFiguraJuridica = "SELECT codigo_pais, identificador_figura_juridica," +
	                " nombre_figura_juridica FROM rig_aps_figura_juridica WHERE fecha_fin IS NULL";
			psFiguraJuridica = conexion.prepareStatement(consultaFiguraJuridica);
			rsFiguraJuridica = psFiguraJuridica.executeQuery();

			while (rsFiguraJuridica.next()) {
				RigFiguraJuridica figuraJuridica = new RigFiguraJuridica();
				// JDBC getLong returns 0 for an SQL NULL, so a missing code reaches the model as
				// 0, not null.
				Long codigoPais = rsFiguraJuridica.getLong(CODIGO_PAIS);
				Long identificadorFiguraJuridica = rsFiguraJuridica.getLong(ID_FIGURA_JURIDICA);
				String nombreFiguraJuridica = rsFiguraJuridica.getString(NOMBRE_FIGURA_JURIDICA);
				figuraJuridica.setCodigoPais(codigoPais);
				figuraJuridica.setIdentificadorFiguraJuridica(identificadorFiguraJuridica);
				figuraJuridica.setNombreFiguraJuridica(nombreFiguraJuridica);
				listaResultado.add(figuraJuridica);
			}

		} finally {
			// This runs even when the query throws; the exception still propagates after cleanup.
			ConexionUtils.cerrarResultSet(rsFiguraJuridica);
			ConexionUtils.cerrarStatement(psFiguraJuridica);
			// When false, the caller still owns the connection and must close it.
			if (cerrarConexion) {
				ConexionUtils.cerrarConexion(conexion);
			}
		}
		return listaResultado;
	}

	public static Map<Long, String> consultarTodosMapa(Connection conexion, boolean cerrarConexion)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		// A TreeMap returns its entries in ascending country-code order.
		Map<Long, String> mapaFiguraJuridica = new TreeMap<>();
		try {

			// Unlike the other two queries, this one has no fecha_fin filter, so ended rows are
			// included.
			String sqlFiguraJuridica = "SELECT codigo_pais, identificador_figura_juridica," +
	                " nombre_figura_juridica FROM rig_aps_figura_juridica";
			ps = conexion.prepareStatement(sqlFiguraJuridica);
			rs = ps.executeQuery();

			while (rs.next()) {
				// The key is the country code, so a later row for the same country replaces an
				// earlier one. Identifier 3 with name "ABC" is stored as "3-ABC", and a null name
				// gives "3-null".
				mapaFiguraJuridica.put(rs.getLong(CODIGO_PAIS),
						rs.getLong(ID_FIGURA_JURIDICA) + "-" + rs.getString(NOMBRE_FIGURA_JURIDICA));
			}

		} finally {
			ConexionUtils.cerrarResultSet(rs);
			ConexionUtils.cerrarStatement(ps);
			if (cerrarConexion) {
				ConexionUtils.cerrarConexion(conexion);
			}
		}
		return mapaFiguraJuridica;
	}
	
	public static List<RigFiguraJuridica> consultarListaFiguraJuridicaPorPais(Connection conexion 
			, int codigoPais, boolean cerrarConexion) throws SQLException {
			
		String consultaSql = "SELECT codigo_pais, identificador_figura_juridica," +
                " nombre_figura_juridica  FROM rig_aps_figura_juridica WHERE codigo_pais=? AND fecha_fin IS NULL";
			
			PreparedStatement consultaPS = null; /* NOSONAR */
			ResultSet consultaRS = null; /* NOSONAR */
			List<RigFiguraJuridica> listaResultado=new ArrayList<>();
			try {
				consultaPS = conexion.prepareStatement(consultaSql);
				// The country is bound as an int to the single placeholder. A country with no
				// current rows yields an empty list.
				consultaPS.setInt(1, codigoPais);
	
				consultaRS = consultaPS.executeQuery();
	
				while (consultaRS.next()) {
					RigFiguraJuridica figuraJuridica = new RigFiguraJuridica();
					figuraJuridica.setCodigoPais(consultaRS.getLong(CODIGO_PAIS));
					figuraJuridica.setIdentificadorFiguraJuridica(consultaRS.getLong(ID_FIGURA_JURIDICA));
					figuraJuridica.setNombreFiguraJuridica(consultaRS.getString(NOMBRE_FIGURA_JURIDICA));
					listaResultado.add(figuraJuridica);
				}
	
			} finally {
				ConexionUtils.cerrarResultSet(consultaRS);
				ConexionUtils.cerrarStatement(consultaPS);
				if (cerrarConexion) {
					ConexionUtils.cerrarConexion(conexion);
				}
			}
		
			// The list is never null, only possibly empty.
			return listaResultado;
	}
}
